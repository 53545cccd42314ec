// Stand-in for the Yandex Mobile Ads SDK's Reward (callers read nothing from it).
package com.yandex.mobile.ads.rewarded;

public class Reward {
}
