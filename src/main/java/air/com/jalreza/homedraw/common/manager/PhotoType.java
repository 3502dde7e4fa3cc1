package air.com.jalreza.homedraw.common.manager;

/**
 * What a photo is taken for; each kind has its own request codes.
 */
public enum PhotoType {
    HOUSE
}
