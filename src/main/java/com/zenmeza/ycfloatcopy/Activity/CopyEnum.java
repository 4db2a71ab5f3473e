/*
 * Five copy actions, each pairing a display label with a drawable id. DataUtil stores a gesture's
 * binding by the constant's name, so renaming a constant orphans any binding already saved under
 * the old name.
 */
package com.zenmeza.ycfloatcopy.Activity;

import com.zenmeza.ycfloatcopy.R;

/**
 * The copy actions a float-button gesture can run (CopySDKUtils.resloveAction).
 */
public enum CopyEnum {
    PngCut("截屏", R.drawable.action_png_cut),
    OcrCopy("OCR识别", R.drawable.action_ocr),
    GetCopy("获取剪切板", R.drawable.action_get_copy),
    CopyList("复制列表", R.drawable.action_copy_list),
    ClearAll("清空", R.drawable.action_clear_all);

    private final String name;
    private final int img;

    CopyEnum(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
