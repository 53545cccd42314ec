// Stand-in for myTarget's CustomParams: a request's targeting (the stand-in's ads don't depend on it).
package com.my.target.common;

public class CustomParams {
    private int age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Ignored here, unlike myTarget.
     */
    public void setGender(int gender) {
    }
}
