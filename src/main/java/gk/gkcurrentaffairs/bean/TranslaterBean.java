package gk.gkcurrentaffairs.bean;

import java.util.List;

/**
 * A translation reply: code 200 is OK and text[0] is the translation.
 */
public class TranslaterBean {

    private int code;
    private List<String> text;

    public int getCode() {
        return code;
    }

    public List<String> getText() {
        return text;
    }
}
