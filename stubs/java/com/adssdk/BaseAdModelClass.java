// Stand-in for the ads SDK (com.adssdk): list bean base; modelId 1 marks an ad slot.
package com.adssdk;

import java.io.Serializable;

public class BaseAdModelClass implements Serializable {

    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public static boolean isAdSlot(Object item) {
        return item instanceof BaseAdModelClass && ((BaseAdModelClass) item).getModelId() == 1;
    }
}
