package unnamed;

/** Stand-in for the QN scale SDK's Bluetooth state (QNBLEState), which no registry serves. */
public enum PowerState {
    Unknown, Unsupported, Unauthiorized, PoweredOff, PoweredOn
}
