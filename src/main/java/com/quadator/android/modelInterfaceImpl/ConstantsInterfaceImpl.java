/*
 * Supplies the model layer with OAuth client credentials from AuthHelper and server addresses.
 */
package com.quadator.android.modelInterfaceImpl;

import com.quadator.android.core.MyApplication;
import com.quadator.android.network.AuthHelper;
import com.quadator.quadator_model.interfaces.ConstantsInterface;

public class ConstantsInterfaceImpl implements ConstantsInterface {
    @Override
    public String getClientId() {
        return AuthHelper.CLIENT_ID;
    }

    @Override
    public String getClientSecret() {
        return AuthHelper.CLIENT_SECRET;
    }

    @Override
    public String getProductionServerUrl() {
        // The production server address is read from MyApplication each call; the dev and base
        // addresses below are fixed strings.
        return MyApplication.instance().getProductionServerUrl();
    }

    @Override
    public String getDevServerBaseUrl() {
        return "https://pilot.learning.example/";
    }

    @Override
    public String getDevServerUrl() {
        return "https://dev.learning.example/";
    }

    @Override
    public String getProductionBaseUrl() {
        return "https://learning.example/";
    }
}
