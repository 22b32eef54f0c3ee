// Stand-in for the quiz SDK (com.mcq): settings of one mock test.
package com.mcq.bean;

import java.io.Serializable;

public class MCQMockHomeBean implements Serializable {

    private int id;
    private String title;
    private int subCatId;
    private boolean seeAnswer;
    private boolean sync;
    private String instruction;
    private int testTime;
    private double testMarks;
    private double negativeMarking;
    private double questMarks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public void setTestMarks(double testMarks) {
        this.testMarks = testMarks;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }
}
