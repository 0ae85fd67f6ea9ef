package it.cydanex.nightify.ricerca;

/** A city found by the city search: its id, name and province. */
public class CittaResult {
    private int id;
    private String nomecitta;
    private String provincia;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNomecitta() { return nomecitta; }
    public void setNomecitta(String nomecitta) { this.nomecitta = nomecitta; }
    public String getProvincia() { return provincia; }
    public void setProvincia(String provincia) { this.provincia = provincia; }
}
