/*
 * Process-wide registry that caches at most one ApiClient per ClientType and gives every client it
 * creates the same request config object. Each lookup refreshes that config from GlobalConfig, so
 * all clients see the current context, sign secret and sign key. addCodes appends token codes to
 * the per-type lists held in that same config.
 */
package com.branoro;

import com.branoro.iot.msmart.MSInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();
    public final Map<ClientType, ApiClient> clients = new HashMap();
    /**
     * Shared by every client created here; serverType is overwritten on each lookup, so it holds
     * the type of the latest getClient call, not of any one client.
     */
    public final MideaHttpRequestConfig config = new MideaHttpRequestConfig();

    public enum ClientType {
        Type_MUC,
        Type_MAS,
        Type_OPEN,
        Type_OBM,
        Type_OEM
    }

    /**
     * OVERSEAS_OEM maps to Type_OEM, INLAND_OPEN to Type_OPEN, and every other mode, including
     * null, to Type_MAS.
     */
    public final synchronized ApiClient getClient(MSInterface.WorkMode workMode, String host) {
        return getClient(workMode == MSInterface.WorkMode.OVERSEAS_OEM ? ClientType.Type_OEM : workMode == MSInterface.WorkMode.INLAND_OPEN ? ClientType.Type_OPEN : ClientType.Type_MAS, host);
    }

    public final synchronized ApiClient getClient(ClientType clientType, String host) {
        ApiClient apiClient = this.clients.get(clientType);
        // These writes run even on a cache hit, so a secret or key changed in GlobalConfig reaches
        // existing clients on their next lookup.
        this.config.context = GlobalConfig.getInstance().getContext();
        this.config.signSecret = GlobalConfig.getInstance().config.httpSignSecret;
        this.config.signKey = GlobalConfig.getInstance().config.httpSignKey;
        this.config.serverType = clientType;
        // A cached client is replaced only when its host differs ignoring case; a cached "HOST" is
        // reused for "host". Type_OBM has no branch, so with nothing cached it returns null and
        // caches nothing.
        if (apiClient == null || !apiClient.host.equalsIgnoreCase(host)) {
            if (ClientType.Type_MUC == clientType) {
                apiClient = new MucApiClient(host);
                apiClient.config = this.config;
            } else if (ClientType.Type_MAS == clientType) {
                apiClient = new MasApiClient(host);
                apiClient.config = this.config;
            } else if (ClientType.Type_OPEN == clientType) {
                apiClient = new OpenApiClient(host);
                apiClient.config = this.config;
            } else if (ClientType.Type_OEM == clientType) {
                apiClient = new OemApiClient(host);
                apiClient.config = this.config;
            }
            if (apiClient != null) {
                this.clients.put(clientType, apiClient);
            }
        }
        return apiClient;
    }

    /**
     * Type_MUC has no code list, so codes passed for it are dropped.
     */
    public final void addCodes(ClientType clientType, List<Integer> list) {
        MideaHttpRequestConfig config = this.config;
        if (clientType == ClientType.Type_MAS) {
            config.masTokenCodeList.addAll(list);
        }
        if (clientType == ClientType.Type_OPEN) {
            config.openTokenCodeList.addAll(list);
        }
        if (clientType == ClientType.Type_OEM) {
            config.oemTokenCodeList.addAll(list);
        }
        if (clientType == ClientType.Type_OBM) {
            config.obmTokenCodeList.addAll(list);
        }
    }
}
