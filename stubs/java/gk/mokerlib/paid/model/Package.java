// Stand-in for the paid mock-test module (gk.mokerlib.paid): a paid package (Gson model).
package gk.mokerlib.paid.model;

import java.io.Serializable;

public class Package implements Serializable {

    private int id;
    private String title;
}
