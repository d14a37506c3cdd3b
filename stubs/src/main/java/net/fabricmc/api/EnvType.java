// Stand-in for Fabric Loader: the sides.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
