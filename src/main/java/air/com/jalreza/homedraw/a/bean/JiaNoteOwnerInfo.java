/*
 * Stores six free-text descriptions of the owner, such as job and habits, as strings behind
 * getters and setters, with no parsing or limits on content.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

public class JiaNoteOwnerInfo implements Serializable{
    private String job;
    /**
     * accommodationPersons is a String, not a number, so whoever reads it has to parse any count,
     * and a non-numeric value is not rejected here.
     */
    private String accommodationPersons;
    private String eatingHabits;
    private String personalInterest;
    private String lifeRequirements;
    /**
     * Every field starts null, so readers should handle an owner section where only some values
     * were set.
     */
    private String lifeHabits;

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAccommodationPersons() {
        return accommodationPersons;
    }

    public void setAccommodationPersons(String accommodationPersons) {
        this.accommodationPersons = accommodationPersons;
    }

    public String getEatingHabits() {
        return eatingHabits;
    }

    public void setEatingHabits(String eatingHabits) {
        this.eatingHabits = eatingHabits;
    }

    public String getPersonalInterest() {
        return personalInterest;
    }

    public void setPersonalInterest(String personalInterest) {
        this.personalInterest = personalInterest;
    }

    public String getLifeRequirements() {
        return lifeRequirements;
    }

    public void setLifeRequirements(String lifeRequirements) {
        this.lifeRequirements = lifeRequirements;
    }

    public String getLifeHabits() {
        return lifeHabits;
    }

    public void setLifeHabits(String lifeHabits) {
        this.lifeHabits = lifeHabits;
    }
}
