package com.cyvebex.wedate.bean;

import java.util.List;

/**
 * One province of assets/area.json, with its cities and each city's regions. Ids are kept as the
 * text the file holds; callers parse them.
 */
public class AreaBean {
    private String id;
    private String name;
    private List<CityBean> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String id;
        private String name;
        private List<RegionBean> region;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<RegionBean> getRegion() {
            return region;
        }
    }

    public static class RegionBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
