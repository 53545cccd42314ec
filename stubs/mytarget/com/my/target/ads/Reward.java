// Stand-in for myTarget's Reward (callers read nothing from it).
package com.my.target.ads;

public class Reward {
}
