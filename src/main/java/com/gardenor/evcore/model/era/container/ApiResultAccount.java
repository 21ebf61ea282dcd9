/*
 * Response container that adds the AccountEv under the key "compte" to the inherited request id;
 * it stays null when the key is absent.
 */
package com.gardenor.evcore.model.era.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.era.AccountEv;

public class ApiResultAccount extends ApiResult {

    @SerializedName("compte")
    private AccountEv mAccountEv;

    public AccountEv getAccountEv() {
        return mAccountEv;
    }

    public void setAccountEv(AccountEv accountEv) {
        mAccountEv = accountEv;
    }
}
