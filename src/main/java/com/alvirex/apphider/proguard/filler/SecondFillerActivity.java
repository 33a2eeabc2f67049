/*
 * An Android activity whose onCreate sets up the base activity and then shows one fixed layout,
 * the only state it establishes. Its other methods share no fields and can be called in any order.
 * They write fixed lines to standard output, test how the system clock moves between reads, hand
 * back a new Date, throw an unchecked exception wrapping a checked one, or step a counter ten
 * times.
 */
package com.alvirex.apphider.proguard.filler;

import android.app.Activity;
import android.os.Bundle;

import com.alvirex.apphider.R;

import java.util.Date;

class SecondFillerActivity extends Activity {
    /**
     * A parameterless constructor is what Android uses to create an activity, so all setup waits
     * until onCreate.
     */
    public SecondFillerActivity() {}

    /**
     * Ignores its argument entirely, so null or an empty array behaves like any other input.
     */
    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFive(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSix(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The try block always throws, so the catch always runs and the method always ends with a
     * RuntimeException. The original Exception stays reachable through getCause.
     */
    public void throwFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a newly allocated Date for the current moment on every call, never a shared
     * instance.
     */
    public Date currentDateOne() {
        return new Date();
    }

    public void throwFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * initTime is read once, but each comparison takes its own fresh reading. For example, with
     * initTime 5000, a first reread of 5000 is not earlier and a second reread of 5001 is not
     * equal, so the forward message prints even though the first reread matched.
     */
    public void checkTimeOne() {
        long initTime = System.currentTimeMillis();
        // Only possible when the wall clock is set backwards between reads, since
        // currentTimeMillis follows system time.
        if (System.currentTimeMillis() < initTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initTime) {
            // Printed when the second reread still returns the same millisecond as initTime.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The counter goes from 0 up to 9 and the body is empty, so the call has no visible effect.
     */
    public void loopOne() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void checkTimeTwo() {
        long initTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDateTwo() {
        return new Date();
    }

    public void checkTimeThree() {
        long initTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwFailureEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate to run; without it the framework throws when
        // the activity is created.
        super.onCreate(savedInstanceState);
        // After this call the layout's views exist in the window, so code that looks them up must
        // run later.
        setContentView(R.layout.apphider_resourcecom_alvirex_apphider_proguard_zb51_activity_j9);
    }

    public void checkTimeFour() {
        long initTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDateThree() {
        return new Date();
    }

    public Date currentDateFour() {
        return new Date();
    }

    public void checkTimeFive() {
        long initTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeSix() {
        long initTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call builds a new Exception and a new RuntimeException, so no exception object is
     * shared between callers.
     */
    public void throwFailureNine() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void loopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same ten-step loop with an empty body as loopOne; its only cost is the iterations.
     */
    public void loopFive() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
