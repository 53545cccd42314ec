// Stand-in for MoPub's MoPubReward: the reward of a completed rewarded ad (callers read nothing
// from it).
package com.mopub.common;

public class MoPubReward {
}
