/*
 * Pairs a login_type string with the AccountData of that login, both bound to JSON keys through
 * the framework's JSONField annotation. It is Serializable, so the nested AccountData must stay
 * Serializable too.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

import java.io.Serializable;

public class AccountRestore implements Serializable {
    private static final long serialVersionUID = -792018157579225931L;


    /**
     * Each annotation names the same key as its field, so renaming either Java field leaves the
     * JSON key unchanged.
     */
    @JSONField(name = "login_type")
    private String login_type;
    @JSONField(name = "login_data")
    private AccountData login_data;

    public AccountData getLogin_data() {
        return login_data;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_data(AccountData login_data) {
        this.login_data = login_data;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }


    @Override
    public String toString() {
        // login_data is printed through AccountData.toString and wrapped in quotes.
        return "AccountRestore{" +
            "login_type='" + login_type + '\'' +
            ", login_data='" + login_data + '\'' +
            '}';
    }
}
