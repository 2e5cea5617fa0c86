/*
 * ObjectBox entity pairing a numeric blocked_id with a blocked string.
 */
package karo.studio.migambet.Models.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Hidden {
    @Id
    public long id;
    public long blocked_id = 0;
    public String blocked = "";
}
