package com.mob;

/**
 * Stand-in for the MobSDK sharing SDK (not served): it only records whether the user accepted
 * the privacy policy.
 */
public class MobSDK {

    private static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static Boolean isPolicyGranted() {
        return policyGranted;
    }
}
