package unnamed;

/** A point on a chart (position, or time) with the data it stands for. */
public class ChartPoint<P, D> {

    private final P point;
    private final D data;

    public ChartPoint(P point, D data) {
        this.point = point;
        this.data = data;
    }

    public P getPoint() {
        return point;
    }

    public D getData() {
        return data;
    }
}
