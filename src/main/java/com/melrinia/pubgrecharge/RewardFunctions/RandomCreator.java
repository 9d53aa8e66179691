/*
 * Produces random reward numbers. getReward gives 0 for LUCKYREWARD and a value from 1 to 5 for
 * DAILY_REWARD, while lukeyReward draws a tier from 1 to 5.
 */
package com.melrinia.pubgrecharge.RewardFunctions;

import java.util.Random;

public class RandomCreator {
    public enum TypeOfReward{
        DAILY_REWARD,
        LUCKYREWARD
    }

    private TypeOfReward typeOfReward;

    public RandomCreator(TypeOfReward typeOfReward) {
        this.typeOfReward = typeOfReward;
    }


    private Random random;
    public int getReward() {
        switch (typeOfReward) {
            case LUCKYREWARD: {
                return 0;
            }
            case DAILY_REWARD:{
                return dailyReward(1,5);
            }
        }
        return 0;
    }

    //lukey reward
    public int lukeyReward(int backColorFrom, int backColorTo, int scriptColor) {
        random = new Random();
        // ran is 0 to 100 inclusive, so the tiers take 50, 30, 19, 1 and 1 of the 101 values: 100
        // gives 4 and 99 gives 5.
        double ran = random.nextInt(100 + 1);

        int whichR = 1;
        if (ran < 50) {
            whichR = 1;
        } else if (ran < 80) {
            whichR = 2;
        } else if (ran < 99) {
            whichR = 3;
        } else if (99 < ran && ran <= 100) {
            whichR = 4;
        } else {
            whichR = 5;
        }
        return whichR;
    }

    public int randomAmountLukey(int from, int to) {
        // Uses the Random assigned by the last lukeyReward or dailyReward call, so one of those
        // must run first.
        return random.nextInt(to - from + 1) + from;
    }
    private int dailyReward(int from, int to){
        random = new Random();
        return random.nextInt(to - from + 1) + from;
    }
}
