/*
 * Reads single entries of an android.graphics.Matrix by copying all nine values into one shared
 * static array and indexing it with the Matrix constants.
 */
package com.jaltevio.library.common;

import android.graphics.Matrix;

public class MatrixUtils {

    /**
     * One buffer serves every call from every thread. Each call overwrites it before reading, so
     * concurrent calls write the same array.
     */
    private static float[] values = new float[9];

    public static float getScaleX(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    public static float getScaleY(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_Y);
    }

    public static float getTranslationX(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MTRANS_X);
    }

    public static float getTranslationY(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MTRANS_Y);
    }

    public static float getMatrixValue(Matrix matrix, int whichValue) {
        matrix.getValues(values);
        // whichValue must be a Matrix index constant in 0..8; any other value throws
        // ArrayIndexOutOfBoundsException.
        return values[whichValue];
    }
}
