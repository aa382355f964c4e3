/*
 * Guesses whether the app runs on an emulator from three system properties, each read by spawning
 * the getprop command. A property that cannot be read counts as empty, and an empty value never
 * triggers the emulator verdict.
 */
package com.brirator.core.common.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LYEmulatorUtil {

    public static boolean isEmulator() {
        String abi = properties("ro.product.cpu.abi");
        String radio = properties("ro.radio.use-ppp");
        String console = properties("init.svc.console");
        // Both lines print only when logging is enabled in DebugUtils.
        LyLog.v("设备abi:" + abi);
        LyLog.v("设备os.arch:" + System.getProperty("os.arch"));
        boolean x86Abi = "x86".equals(abi) || "x86_64".equals(abi);
        boolean radioUsesPpp = "yes".equals(radio);
        boolean hasRadioProperty = !TextUtils.isEmpty(radio);
        boolean hasConsoleService = !TextUtils.isEmpty(console);
        // Any one of three signals is enough: an x86 or x86_64 ABI, use-ppp set to "yes", or both
        // the radio and console properties present with any value.
        if (x86Abi || radioUsesPpp || (hasRadioProperty && hasConsoleService))
            return true;
        return false;
    }

    //通过getprop来取属性
    private static String properties(String key) {
        String ret;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + key);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String retLine = null;

            // Lines are joined with no separator, and readLine drops the newline that getprop ends
            // with, so "x86\n" reads as "x86".
            while ((retLine = bufferedReader.readLine()) != null) {
                stringBuffer.append(retLine);
            }
            ret = stringBuffer.toString();
        } catch (Throwable e) {
            ret = "";
        } finally {
            // Ends the child and closes its streams, the reader's among them.
            if (process != null) {
                process.destroy();
            }
        }
        return ret;
    }
}
