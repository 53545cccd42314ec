/*
 * Holds an ad rotation response as read-only data: a ret code, an optional error string and a list
 * of units. Each unit carries its own nested child units, so the data forms a tree of any depth.
 */
package com.fs.advertising.network.pojo;

import java.util.List;

public class AdmediatorRotationResponse {
    private int ret;
    private List<Unit> data;
    private String error;

    public int getRet() {
        return ret;
    }

    public List<Unit> getData() {
        return data;
    }

    public String getError() {
        return error;
    }


    /**
     * Unit is an inner class, not a static one, so each instance belongs to an enclosing response.
     * children_blocks reuses Unit, so code that walks units must recurse and handle a null list.
     */
    public class Unit {
        private int id;
        private String provider_id;
        private UnitAttributes attributes;
        private List<Unit> children_blocks;

        public int getId() {
            return id;
        }

        public String getProvider_id() {
            return provider_id;
        }

        public UnitAttributes getAttributes() {
            return attributes;
        }

        public List<Unit> getChildren_blocks() {
            return children_blocks;
        }
    }

    public class UnitAttributes{
        private String type;
        private String native_template_id;
        private String block_id;

        public String getType() {
            return type;
        }

        public String getNative_template_id() {
            return native_template_id;
        }

        public String getBlock_id() {
            return block_id;
        }
    }
}
