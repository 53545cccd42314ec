// Stand-in for AppMetrica's gender profile attribute.
package com.yandex.metrica.profile;

public class GenderAttribute {

    public enum Gender {
        MALE, FEMALE
    }

    GenderAttribute() {
    }

    public UserProfileUpdate withValue(Gender value) {
        return new UserProfileUpdate("gender", value);
    }
}
