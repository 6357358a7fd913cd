/*
 * Holds one ticket type label and whether it is selected; both are mutable public fields.
 */
package com.seltalia.app.model.entity;

public class TicketTypeBean {
    public TicketTypeBean() {
    }

    public TicketTypeBean(String text, boolean isSelect) {
        this.text = text;
        this.isSelect = isSelect;
    }

    public String text;
    public boolean isSelect;
}
