package com.belderix.locklib.service;

import com.belderix.locklib.serviceiml.DevicesLiveData;
import com.belderix.locklib.serviceiml.ScannerStateLiveData;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;

/**
 * Scanner whose results and state are published through LiveData for observers.
 */
public interface IScanner {
    void onRegister();

    DevicesLiveData getDevicesLiveData();

    DevicesLiveData getMacScanDevicesLiveData();

    ScannerStateLiveData getScannerStateLiveData();

    /**
     * Scans without filters, stopping after the given timeout.
     */
    void startScanAll(int outTime);

    int getType();

    /**
     * Scans only for devices matching the filters, stopping after the given timeout.
     */
    void startScan(int outTime, List<ScanFilter> scanFilters);

    void stopScan();

    void onCleared();

    ScannerStateLiveData getScannerStateLiveDatas();
}
