/*
 * Defines string keys for the tool types and the ToolType enum, which pairs each key with a
 * display name, a description, a drawable and a VIP flag. All eight tools are created with isVip
 * true. The enum has setters, and enum constants are single shared instances, so any change
 * through a setter is seen everywhere in the process until it restarts.
 */
package com.brabevel.powertool.Util;

import com.brabevel.powertool.R;

public class Constants {



    /**
     * 小工具的类型
     */
    public static final String PNG_WORD = "PNG_WORD";
    public static final String PDF_WORD = "PDF_WORD";
    public static final String WORD_PDF = "WORD_PDF";
    /**
     * The stored string differs from the field name here and for DRAG, so code that matches type
     * strings must use these constants rather than writing the names by hand.
     */
    public static final String VOICE = "VOCIE";
    public static final String ENG = "ENG";
    public static final String DRAG = "DRAP";
    public static final String CARNUM = "CARNUM";
    public static final String EXCEL = "EXCEL";


    public enum ToolType {
        /**
         * Arguments follow the constructor order (type, name, detail, img, isVip), which differs
         * from the order the fields are declared in.
         */
        TypePNG_WORD(PNG_WORD, "图片转Word", "直接识别图片的文字，并转换为word文档", R.drawable.png, true),
        TypePDF_WORD(PDF_WORD, "PDF转Word", "直接识别pdf里面的文字并转为word", R.drawable.s_pdf, true),
        TypeWORD_PDF(WORD_PDF, "word转PDF", "将word文档转换为pdf", R.drawable.s_word, true),
        TypeVOCIE(VOICE, "语音转文字", "打开录音，实时将录音转换为文字(仅限普通话)", R.drawable.s_voice, true),
        TypeENG(ENG, "拍照翻译", "直接拍照，然后可以实时将文字进行翻译",R.drawable.s_eng , true),
        TypeDRAP(DRAG, "电脑拖拽识别", "手机扫描电脑二维码，然后电脑拖拽即可发送到手机识别",R.drawable.s_cpu, true),
        TypeCARNUM(CARNUM, "车牌识别", "可以识别车牌号码和车牌归属地",R.drawable.s_car, true),
        TypeEXCEL(EXCEL, "图片转Excel", "拍照后，点击识别，则自动转为Excel文档",R.drawable.s_excel, true);


        private String type;
        private String name;
        private String detail;
        private boolean isVip;
        private int img;

        ToolType(String type, String name, String detail,int img, boolean isVip) {
            this.type = type;
            this.name = name;
            this.detail = detail;
            this.img = img;
            this.isVip = isVip;
        }

        public String getType() {
            return type;
        }

        /**
         * The setters change the one shared enum constant, so the change is not limited to the
         * caller.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }
    }

}
