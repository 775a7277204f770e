/*
 * Passes the BuildUtils server and logging switches through to the model layer unchanged.
 */
package com.quadator.android.modelInterfaceImpl;

import com.quadator.android.util.functions.BuildUtils;
import com.quadator.quadator_model.interfaces.BuildUtilsInterface;

public class BuildUtilsImpl implements BuildUtilsInterface {
    @Override
    public boolean useProductionServer() {
        return BuildUtils.USE_PRODUCTION_SERVER;
    }

    @Override
    public boolean useHttpLogging() {
        return BuildUtils.PRINT_LOGS;
    }
}
