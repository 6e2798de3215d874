/*
 * Proof of access handed to the package constructor of RealizerConfigRegistry, so that only this
 * package makes registries.
 */
package app.table;

final class ConfigAccessToken {
    ConfigAccessToken() {
    }
}
