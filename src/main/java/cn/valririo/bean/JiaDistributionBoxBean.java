package cn.valririo.bean;

/**
 * The distribution box of a house.
 */
public class JiaDistributionBoxBean {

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
