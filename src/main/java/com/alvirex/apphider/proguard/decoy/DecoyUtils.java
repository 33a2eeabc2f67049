/*
 * Holds unrelated methods with no fields and no calls between them. The static sayHello methods
 * print "Hello", the getTimestamp methods return the current time as a new Date, the
 * throwWrappedError methods always throw an unchecked exception, the compareClock methods print
 * one of three lines from repeated clock reads, and the spinLoop methods run empty ten-step loops.
 * No method depends on another or on instance state.
 */
package com.alvirex.apphider.proguard.decoy;

import java.util.Date;

public class DecoyUtils {

    /**
     * args is not used; each call writes one line to standard output regardless of input.
     */
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call allocates a new Date with the current time, so callers can change their copy
     * without affecting later calls.
     */
    public Date getTimestamp1() {
        return new Date();
    }

    public void throwWrappedError1() {
        try {
            // Thrown and caught in the same block, so control always reaches the wrapping throw
            // and the method never returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getTimestamp2() {
        return new Date();
    }

    public Date getTimestamp3() {
        return new Date();
    }

    public void throwWrappedError2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getTimestamp4() {
        return new Date();
    }

    public Date getTimestamp5() {
        return new Date();
    }

    /**
     * The clock is read up to three times: once for initialTime and once for each test that runs.
     * With reads of 2000, 2001 and 2001, both tests fail and the third line prints.
     */
    public void compareClock1() {
        long initialTime = System.currentTimeMillis();
        // Holds only when the wall clock moves backwards between the first two reads, for example
        // after a manual time change.
        if (System.currentTimeMillis() < initialTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initialTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getTimestamp6() {
        return new Date();
    }

    /**
     * The caller sees a RuntimeException; the wrapped Exception carries the message "Failed" as
     * its cause.
     */
    public void throwWrappedError3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void compareClock2() {
        long initialTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initialTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initialTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void compareClock3() {
        long initialTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initialTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initialTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void compareClock4() {
        long initialTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initialTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initialTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void compareClock5() {
        long initialTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initialTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initialTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void compareClock6() {
        long initialTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < initialTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initialTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The empty loop runs i from 0 to 9 and then returns with no effect outside the method.
     */
    public void spinLoop1() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop2() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop3() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop4() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop5() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop6() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop7() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop8() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop9() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    /**
     * Like the other spinLoop methods, it takes no input and returns nothing, so any number of
     * calls leaves the program state the same.
     */
    public void spinLoop10() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}
