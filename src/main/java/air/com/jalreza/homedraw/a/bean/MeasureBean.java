package air.com.jalreza.homedraw.a.bean;

/**
 * One saved laser-ruler reading (a row of the local DB): its distance text and label.
 */
public class MeasureBean {
    private int id;
    private String distance;
    private String name;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
