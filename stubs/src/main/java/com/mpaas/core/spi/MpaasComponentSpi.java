package com.mpaas.core.spi;

/**
 * Stand-in for the mPaaS component SPI type (not served): the type of the components listed in the APK's service file.
 */
public interface MpaasComponentSpi {
}
