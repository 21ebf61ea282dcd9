/*
 * Response container holding an EVApiAlert under the key "result", which Gson takes from the field
 * name.
 */
package com.gardenor.evcore.model.era.container;

import com.gardenor.evcore.model.era.EVApiAlert;

public class ApiResultAlert extends ApiResult {

        private EVApiAlert result;

        public EVApiAlert getResult() {
            return result;
        }

        public void setResult(EVApiAlert result) {
            this.result = result;
        }

    /**
     * Creates an empty EVApiAlert when none exists, so the price always lands on a non-null
     * result.
     */
    public void setPrice(long cents) {
        if (result == null) {
            result = new EVApiAlert();
        }
        result.setCents(cents);
    }

}
