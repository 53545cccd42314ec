// Stand-in for AdColony's AdColonyRewardListener, set with AdColony.setRewardListener.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
