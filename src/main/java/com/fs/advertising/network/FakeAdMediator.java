/*
 * Builds a fixed test ad list for a place. The list holds a single rewarded unit whose provider id
 * maps to the Unity name in FsAdUnit.getProviderName, and whose placement id is the place's id as
 * a string.
 */
package com.fs.advertising.network;

import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdUnit;

import java.util.ArrayList;

public class FakeAdMediator {
    public static final Boolean ENABLED = false;

    public static ArrayList<FsAdUnit> getFsAdUnits(FsAdPlace fsAdPlace) {
        ArrayList<FsAdUnit> units = new ArrayList<>();
        units.add(getUnityTestUnit(fsAdPlace));

        return units;
    }

    /*
    Вернуть тестовую рекламу от UnityAds
     */
    private static FsAdUnit getUnityTestUnit(FsAdPlace fsAdPlace) {
        FsAdUnit unit = new FsAdUnit();

        unit.setBlockId("74831");
        unit.setProviderId("36");
        unit.setNativeTemplateId(null);
        unit.setType("rewarded");
        unit.setPlacementId(String.valueOf(fsAdPlace.getId()));

        return unit;
    }
}
