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
     * Scans for the lock's preset service UUIDs until stopScan; type picks the result list (0 for
     * getDevicesLiveData, any other value for getMacScanDevicesLiveData).
     */
    void startScanAll(int type);

    int getType();

    /**
     * Scans only for devices matching the filters until stopScan; type picks the result list as
     * for startScanAll.
     */
    void startScan(int type, List<ScanFilter> scanFilters);

    void stopScan();

    void onCleared();

    ScannerStateLiveData getScannerStateLiveDatas();
}
