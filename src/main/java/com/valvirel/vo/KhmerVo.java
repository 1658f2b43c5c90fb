package com.valvirel.vo;

/**
 * One phrase of a category: the English word, its pronunciation, the Khmer text and the name of
 * its raw sound. Favorites match by id, so equals and hashCode go by the id alone.
 */
public class KhmerVo {

	private int id;
	private String englishword;
	private String pronounciation;
	private String khmerword;
	private String khmersound;

	public KhmerVo(int id, String englishword, String pronounciation,
			String khmerword, String khmersound) {
		this.id = id;
		this.englishword = englishword;
		this.pronounciation = pronounciation;
		this.khmerword = khmerword;
		this.khmersound = khmersound;
	}

	public int getId() {
		return id;
	}

	public String getEnglishword() {
		return englishword;
	}

	public String getPronounciation() {
		return pronounciation;
	}

	public String getKhmerword() {
		return khmerword;
	}

	public String getKhmersound() {
		return khmersound;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof KhmerVo && ((KhmerVo) obj).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
