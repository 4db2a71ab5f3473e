/*
 * Stand-in for the app's cloud OCR service, which cannot be had here: hands the picture to Debian's
 * tesseract program (chi_sim and eng data) and returns what it read; "" without tesseract.
 */
package com.zenmeza.ycfloatcopy.OCR;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

class OCREngine {

    private static boolean sReady;

    /**
     * Ready when the tesseract program answers.
     */
    static void init() {
        try {
            sReady = new ProcessBuilder("tesseract", "--version").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0;
        } catch (Exception e) {
            sReady = false;
        }
    }

    static String recognize(String imagePath) {
        if (!sReady) {
            return "";
        }
        try {
            Process process = new ProcessBuilder("tesseract", imagePath, "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return process.waitFor() == 0 ? out.toString(StandardCharsets.UTF_8.name()).trim() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
