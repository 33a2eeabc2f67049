/*
 * Turns off the StrictMode file URI exposure checks through reflective fields and methods in
 * StrictModeFields.
 */
package app.core;

public class VmPolicyHelper {
    public static int detectMask;
    public static int penaltyMask;

    static {
        // When a field is not available (null), the fixed fallback value is used instead.
        detectMask = StrictModeFields.DETECT_VM_FILE_URI_EXPOSURE == null ? 8192 : StrictModeFields.DETECT_VM_FILE_URI_EXPOSURE.get();
        penaltyMask = StrictModeFields.PENALTY_DEATH_ON_FILE_URI_EXPOSURE == null ? 67108864 : StrictModeFields.PENALTY_DEATH_ON_FILE_URI_EXPOSURE.get();
    }

    /**
     * Tries the reflective disable call first, and if that throws, clears both mask bits from
     * sVmPolicyMask. Returns true if either path works, otherwise prints the stack trace and
     * returns false.
     */
    public static boolean disableFileUriExposure() {
        try {
            StrictModeFields.disableDeathOnFileUriExposure.call();
            return true;
        } catch (Throwable e) {
            try {
                // Fall back to clearing the file URI exposure bits in the VM policy mask
                int vmPolicyValue = StrictModeFields.sVmPolicyMask.get();
                int mask = detectMask | penaltyMask;
                vmPolicyValue &= (~mask);
                StrictModeFields.sVmPolicyMask.set(vmPolicyValue);
                return true;
            } catch (Throwable ee) {
                ee.printStackTrace();
                return false;
            }
        }
    }
}
