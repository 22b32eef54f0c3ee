/*
 * Read-only settings of a mock test: marks, timing and whether answers can be seen. It is
 * Serializable so the settings can be passed between screens.
 */
package gk.gkcurrentaffairs.bean;

import java.io.Serializable;

/**
 * Settings of one mock test.
 */
public class MockHomeBean implements Serializable {

    private int id;
    private String title;
    /**
     * Marks deducted for a wrong answer, held as a double so fractions are kept.
     */
    private double negativeMarking;
    /**
     * Total marks for the test; the field name is used as it stands.
     */
    private double testMarkes;
    private boolean seeAnswer;
    private int testTime;
    /**
     * Marks given per question.
     */
    private double questMarks;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public double getTestMarkes() {
        return testMarkes;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public int getTestTime() {
        return testTime;
    }

    public double getQuestMarks() {
        return questMarks;
    }
}
