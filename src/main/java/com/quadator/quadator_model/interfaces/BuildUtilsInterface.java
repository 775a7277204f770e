/*
 * Answers two yes/no questions: production server, and HTTP logging.
 */
package com.quadator.quadator_model.interfaces;

public interface BuildUtilsInterface {
    boolean useProductionServer();

    boolean useHttpLogging();
}
