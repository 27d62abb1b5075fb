/*
 * Serializable holder for a connection description: a path, host, endpoint, client id and list of
 * device ids. Each field is set and read through plain getters and setters with no checks, so any
 * of them may stay null, and toString prints all five for logging.
 */
package com.belderix.mx_lib_mqtt.mqtt.bean;

import java.io.Serializable;
import java.util.List;

public class HostBean implements Serializable {

    private String path;
    private String host;
    private String endpoint;
    private String client_id;
    private List<String> device_list;

    @Override
    public String toString() {
        return "HostBean{" +
                "path='" + path + '\'' +
                ", host='" + host + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", client_id='" + client_id + '\'' +
                ", device_list=" + device_list +
                '}';
    }

    public String getClient_id() {
        return client_id;
    }

    public List<String> getDevice_list() {
        return device_list;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getDevice_list.
     */
    public void setDevice_list(List<String> device_list) {
        this.device_list = device_list;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
