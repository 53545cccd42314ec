// Stand-in for AppMetrica's UserProfileUpdate: one attribute set to a value.
package com.yandex.metrica.profile;

public class UserProfileUpdate {

    private final String text;

    UserProfileUpdate(String name, Object value) {
        text = name + "=" + value;
    }

    @Override
    public String toString() {
        return text;
    }
}
