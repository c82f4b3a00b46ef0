package com.calvalio.base.utils;

/** Opens the agreement pages (smallest version for SdkManager; the agreements issue owns it). */
public class AgreementUtils {
    public static void openAgreement(int type, int level) {
    }
}
