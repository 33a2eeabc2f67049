/*
 * Holds unrelated methods with no fields and no calls between them. The static sayHello methods
 * print a fixed line, the getTimestamp methods return the current time, the throwWrappedError
 * methods always throw, the compareClock methods print one of three lines based on repeated clock
 * reads, and the spinLoop methods count to ten with no effect. The instance methods read no state,
 * so every instance behaves the same.
 */
package com.alvirex.apphider.proguard.decoy;

import java.util.Date;

public class DecoyHelper {
    /**
     * args is never read, so a null or empty array gives the same result; each call writes one
     * "Hello" line to standard output.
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

    public static void sayHello6(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello7(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello8(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello9(String[] args) {
        System.out.println("Hello");
    }

    public Date getTimestamp1() {
        // Each call creates a new Date for the current millisecond, so two results are separate
        // objects even when equals reports them equal.
        return new Date();
    }

    public Date getTimestamp2() {
        return new Date();
    }

    public Date getTimestamp3() {
        return new Date();
    }

    public void throwWrappedError1() {
        // The checked Exception is caught at once and wrapped, so the method never returns
        // normally. Callers see a RuntimeException whose cause has the message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void compareClock1() {
        // Each test reads the clock again. With initialTime at 1000, a read of 1000 skips the
        // first branch, and a later read of 1001 fails the equality test, so the third line
        // prints.
        long initialTime = System.currentTimeMillis();
        // True only if the wall clock is set back between the two reads.
        if (System.currentTimeMillis() < initialTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initialTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getTimestamp4() {
        return new Date();
    }

    public Date getTimestamp5() {
        return new Date();
    }

    public Date getTimestamp6() {
        return new Date();
    }

    public Date getTimestamp7() {
        return new Date();
    }

    public Date getTimestamp8() {
        return new Date();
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

    public Date getTimestamp9() {
        return new Date();
    }

    public void throwWrappedError2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getTimestamp10() {
        return new Date();
    }

    public void throwWrappedError3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public void spinLoop1() {
        // The body is empty; the loop runs i from 0 to 9 and then returns.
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
}
