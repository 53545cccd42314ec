// Stand-in for AppMetrica's profile Attribute factory: custom string, number and boolean
// attributes, birth date (by age) and gender.
package com.yandex.metrica.profile;

/**
 * One type stands for every kind here, so any withValue or withAge fits any factory; the real
 * factories return types specific to each kind.
 */
public class Attribute {

    private final String name;

    private Attribute(String name) {
        this.name = name;
    }

    public static Attribute customString(String key) {
        return new Attribute(key);
    }

    public static Attribute customNumber(String key) {
        return new Attribute(key);
    }

    public static Attribute customBoolean(String key) {
        return new Attribute(key);
    }

    public static Attribute birthDate() {
        return new Attribute("age");
    }

    public static GenderAttribute gender() {
        return new GenderAttribute();
    }

    public UserProfileUpdate withValue(String value) {
        return new UserProfileUpdate(name, value);
    }

    public UserProfileUpdate withValue(double value) {
        return new UserProfileUpdate(name, value);
    }

    public UserProfileUpdate withValue(boolean value) {
        return new UserProfileUpdate(name, value);
    }

    public UserProfileUpdate withAge(int age) {
        return new UserProfileUpdate(name, age);
    }
}
