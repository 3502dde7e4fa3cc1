package cn.valririo.bean;

import java.util.List;

/**
 * The distribution box of a house.
 */
public class JiaDistributionBoxBean {
    public String houseId;
    /** The circuits set so far. */
    public List<EletricCurrentRoutes> routes;
    /** What a circuit may be: positions, breakers, conduits and cables. */
    public List<String> eletricAvaliableRoutes;
    public List<String> voltageSpec;
    public List<String> pipeSpec;
    public List<String> wireSpec;

    /**
     * One circuit: its position name and the breaker, conduit and cable specifications.
     */
    public static class EletricCurrentRoutes {
        public String name;
        public String voltage_spec;
        public String pipe_spec;
        public String wire_spec;
    }
}
