// Stand-in for AdColony's AdColonyReward: a reward earned by watching an ad.
package com.adcolony.sdk;

public class AdColonyReward {
    AdColonyReward() {
    }
}
