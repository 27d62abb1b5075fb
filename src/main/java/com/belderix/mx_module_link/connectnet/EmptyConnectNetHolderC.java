/*
 * Declares an empty final class with no fields or methods.
 */
package com.belderix.mx_module_link.connectnet;

public final class EmptyConnectNetHolderC{

}
