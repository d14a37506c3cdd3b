// Stand-in for Fabric Loader: marks code for one side (no effect here).
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
